// Stand-ins for Minecraft's DamageType and DamageSource.
package net.minecraft.world.damagesource

import net.minecraft.network.chat.Component
import net.minecraft.world.entity.LivingEntity

class DamageType(private val msgId: String) {
	fun msgId() = msgId
}

class DamageSource(private val type: DamageType) {
	fun type() = type

	/**
	 * Lacks the game's .player and .item variants.
	 */
	fun getLocalizedDeathMessage(entity: LivingEntity) = Component.translatable("death.attack." + type.msgId(), entity.getDisplayName())
}
