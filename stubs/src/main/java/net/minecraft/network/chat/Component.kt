// Stand-in for Minecraft's Component.
package net.minecraft.network.chat

import blue.endless.jankson.*

import net.fabricmc.loader.api.FabricLoader

class Component private constructor(val string: String) {
	override fun toString() = string

	companion object {
		private val language = HashMap<String, String>().apply {
			for (mod in FabricLoader.getInstance().allMods) {
				ClassLoader.getSystemResourceAsStream("assets/${mod.id}/lang/en_us.json")?.use { input ->
					Jankson.builder().build().load(input).forEach { (key, value) -> put(key, (value as JsonPrimitive).asString()) }
				}
			}
		}

		fun literal(text: String) = Component(text)

		/**
		 * Translates at once in English; the game translates when shown.
		 */
		@JvmStatic
		fun translatable(key: String, vararg args: Any?) = Component(language.getOrDefault(key, key).format(*args))
	}
}
