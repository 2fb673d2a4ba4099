// Stand-in for NeoForge's mod bus event that collects payload handlers; it keeps a registrar per version.
package net.neoforged.neoforge.network.event;

import java.util.HashMap;
import java.util.Map;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event {
	private final Map<String, PayloadRegistrar> registrars = new HashMap<>();

	public PayloadRegistrar registrar(String version) {
		return registrars.computeIfAbsent(version, v -> new PayloadRegistrar());
	}
}
