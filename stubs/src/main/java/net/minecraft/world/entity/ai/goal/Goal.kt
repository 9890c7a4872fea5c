// Stand-ins for Minecraft's Goal and GoalSelector.
package net.minecraft.world.entity.ai.goal

import java.util.EnumSet
import java.util.function.Predicate

abstract class Goal {
	abstract fun canUse(): Boolean
	open fun canContinueToUse() = canUse()
	open fun start() {}
	open fun stop() {}
	open fun tick() {}

	// Flags only part competing goals.
	fun setFlags(flags: EnumSet<Flag>) {}

	enum class Flag { MOVE, LOOK }
}

class GoalSelector {
	private val running = LinkedHashMap<Goal, Boolean>()
	val availableGoals: Set<Goal> get() = running.keys

	/**
	 * Priority is ignored and every goal runs whenever it can, unlike the game.
	 */
	fun addGoal(priority: Int, goal: Goal) {
		running[goal] = false
	}

	fun removeAllGoals(filter: Predicate<Goal>) {
		running.keys.removeIf(filter)
	}

	fun tick() {
		for (entry in running.entries) {
			if (entry.value && !entry.key.canContinueToUse()) {
				entry.key.stop()
				entry.setValue(false)
			}
			if (!entry.value && entry.key.canUse()) {
				entry.key.start()
				entry.setValue(true)
			}
			if (entry.value) entry.key.tick()
		}
	}
}
