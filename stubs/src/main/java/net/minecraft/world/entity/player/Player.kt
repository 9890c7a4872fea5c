// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player

import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.level.Level

class Player(level: Level, name: String, private val gameMode: String) : LivingEntity(level, name) {
	fun isCreative() = gameMode == "creative"

	fun isSpectator() = gameMode == "spectator"

	/**
	 * Only prints; the game also drops inventory.
	 */
	override fun die(source: DamageSource) = println("[chat] " + source.getLocalizedDeathMessage(this))
}
