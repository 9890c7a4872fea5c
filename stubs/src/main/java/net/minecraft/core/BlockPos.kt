// Stand-in for Minecraft's BlockPos.
package net.minecraft.core

data class BlockPos(val x: Int, val y: Int, val z: Int)
