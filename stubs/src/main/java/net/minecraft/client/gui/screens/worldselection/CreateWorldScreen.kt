// Stand-ins for Minecraft's CreateWorldScreen and WorldCreationUiState.
package net.minecraft.client.gui.screens.worldselection

import net.minecraft.client.gui.GuiGraphicsExtractor

class CreateWorldScreen {
	val uiState = WorldCreationUiState()

	/**
	 * Empty; the game's screen builds widgets here.
	 */
	fun init() {}

	fun extractRenderState(guiGraphics: GuiGraphicsExtractor, mouseX: Int, mouseY: Int, partialTick: Float) {}
}

class WorldCreationUiState {
	var gameMode = SelectedGameMode.SURVIVAL

	enum class SelectedGameMode { SURVIVAL, HARDCORE }
}
