// Stand-in for Minecraft's Creeper.
package net.minecraft.world.entity.monster

import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.ai.goal.Goal
import net.minecraft.world.entity.ai.targeting.TargetingConditions
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level

open class Creeper(level: Level) : Monster(level, "Creeper") {
	private var fuse = -1

	/**
	 * One goal; the game's creeper registers several.
	 */
	override fun registerGoals() {
		goalSelector.addGoal(1, object : Goal() {
			private var target: Player? = null

			override fun canUse(): Boolean {
				target = (level() as ServerLevel).getNearestPlayer(TargetingConditions.forCombat().range(16.0), this@Creeper)
				return target != null
			}

			override fun tick() {
				val player = target ?: return
				if (distanceToSqr(player) <= 9.0) {
					navigation.stop()
					ignite()
				} else if (navigation.isDone()) {
					navigation.moveTo(player, 1.0)
				}
			}
		})
	}

	fun ignite() {
		if (fuse < 0) fuse = 30
	}

	override fun tick() {
		super.tick()
		if (fuse > 0 && --fuse == 0) explodeCreeper()
	}

	/**
	 * Just removes itself; no blast damage as in the game.
	 */
	private fun explodeCreeper() {
		discard()
		println("[explosion] the creeper exploded")
	}
}
