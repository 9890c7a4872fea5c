// Stand-in for Minecraft's Difficulty.
package net.minecraft.world

enum class Difficulty { PEACEFUL, EASY, NORMAL, HARD }
