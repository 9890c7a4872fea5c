// Stand-ins for Minecraft's Registries and BuiltInRegistries.
package net.minecraft.core.registries

import java.util.Optional

import net.minecraft.resources.Identifier
import net.minecraft.world.entity.EntityType

object Registries {
	const val DAMAGE_TYPE = "damage_type"
}

object BuiltInRegistries {
	/**
	 * Only the creeper, unlike the game's full registry.
	 */
	@JvmField
	val ENTITY_TYPE = Registry<EntityType<*>>(mapOf(Identifier("minecraft", "creeper") to EntityType.CREEPER))
}

class Registry<T>(private val entries: Map<Identifier, T>) {
	fun getOptional(id: Identifier): Optional<T & Any> = Optional.ofNullable(entries[id])
}
