// Stand-in for Minecraft's item stack: the item's name and its enchantments' levels by id.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public record ItemStack(String getItem, Map<ResourceLocation, Integer> enchantments) {
}
