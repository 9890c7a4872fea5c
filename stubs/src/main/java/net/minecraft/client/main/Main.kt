// Stand-in for Minecraft's client Main, as Fabric patches it.
@file:JvmName("Main")

package net.minecraft.client.main

import net.fabricmc.api.*
import net.fabricmc.fabric.api.biome.v1.BiomeModifications
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen
import net.minecraft.client.gui.screens.worldselection.WorldCreationUiState.SelectedGameMode
import net.minecraft.server.MinecraftServer
import net.minecraft.world.Difficulty
import net.minecraft.world.entity.monster.Creeper
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.storage.PrimaryLevelData

/**
 * The game's Main parses options and opens a window; this one runs the entry points, one Create
 * World screen and at most 200 ticks, reading its first argument as the creeper's x.
 */
fun main(args: Array<String>) {
	val loader = FabricLoader.getInstance()
	loader.invokeEntrypoints("main", ModInitializer::class.java) { it.onInitialize() }
	loader.invokeEntrypoints("client", ClientModInitializer::class.java) { it.onInitializeClient() }

	val screen = CreateWorldScreen()
	screen.init()
	screen.extractRenderState(GuiGraphicsExtractor(), 0, 0, 0.0F)
	println("Create World screen: game mode ${screen.uiState.gameMode}")

	// One biome per dimension, with the spawns that apply to it.
	for ((biome, dimension) in listOf("plains" to "overworld", "nether_wastes" to "the_nether", "the_end" to "the_end")) {
		val spawns = BiomeModifications.spawns.filter { it.selector == dimension }
		println("minecraft:$biome ($dimension) spawns " + spawns.joinToString { "${it.type.name} ${it.weight} (${it.minGroupSize}-${it.maxGroupSize})" })
	}

	val server = MinecraftServer(PrimaryLevelData(screen.uiState.gameMode == SelectedGameMode.HARDCORE, Difficulty.NORMAL))
	val level = server.overworld()
	val player = Player(level, "Steve", "survival")
	val creeper = Creeper(level)
	creeper.x = args.firstOrNull()?.toDouble() ?: 8.0
	level.addFreshEntity(player)
	level.addFreshEntity(creeper)
	fun world() = "difficulty ${server.worldData.difficulty}, hardcore ${server.isHardcore()}"
	println("World: ${world()}")

	var tick = 0
	while (tick < 200 && player.isAlive()) {
		if (tick % 5 == 0 && creeper in level.entities) println("Tick $tick: creeper %.1f blocks from Steve".format(creeper.x))
		server.tickServer()
		tick++
	}
	println("After $tick ticks: ${world()}; Steve ${if (player.isAlive()) "alive" else "dead"}")
}
