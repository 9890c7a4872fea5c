// Stand-in for Minecraft's TargetingConditions.
package net.minecraft.world.entity.ai.targeting

import net.minecraft.world.entity.LivingEntity

class TargetingConditions {
	private var range = Double.MAX_VALUE

	fun ignoreLineOfSight() = this

	fun range(range: Double) = apply { this.range = range }

	/**
	 * Only range and liveness, unlike the game.
	 */
	fun test(source: LivingEntity, target: LivingEntity) = target.isAlive() && source.distanceToSqr(target) <= range * range

	companion object {
		@JvmStatic
		fun forCombat() = TargetingConditions()
	}
}
