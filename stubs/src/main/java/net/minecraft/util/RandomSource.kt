// Stand-in for Minecraft's RandomSource.
package net.minecraft.util

import java.util.Random

class RandomSource(seed: Long) : Random(seed) {
	companion object {
		fun create(seed: Long) = RandomSource(seed)
	}
}
