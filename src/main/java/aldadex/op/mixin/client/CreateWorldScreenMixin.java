/*
 * While devour mode is on, the world-creation screen is pinned to the Hardcore game mode. The mode
 * is set once after init builds the screen, then again before each render extraction, so a
 * different choice is reverted before the next frame is drawn.
 */
package aldadex.op.mixin.client;

import aldadex.op.OP;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.gui.screens.worldselection.WorldCreationUiState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(CreateWorldScreen.class)
public class CreateWorldScreenMixin {

    @Inject(method = "init", at = @At("TAIL"))
    private void lockToHardcore(CallbackInfo ci) {
        if (OP.isDevourEnabled()) {
            CreateWorldScreen screen = (CreateWorldScreen) (Object) this;
            screen.getUiState().setGameMode(WorldCreationUiState.SelectedGameMode.HARDCORE);
        }
    }

    @Inject(method = "extractRenderState", at = @At("HEAD"))
    private void lockToHardcoreRender(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if (OP.isDevourEnabled()) {
            CreateWorldScreen screen = (CreateWorldScreen) (Object) this;
            // Comparing first means setGameMode runs only when the mode has changed, not on every
            // frame.
            if (screen.getUiState().getGameMode() != WorldCreationUiState.SelectedGameMode.HARDCORE) {
                screen.getUiState().setGameMode(WorldCreationUiState.SelectedGameMode.HARDCORE);
            }
        }
    }
}
