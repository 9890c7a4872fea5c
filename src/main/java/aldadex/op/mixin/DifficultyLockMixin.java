package aldadex.op.mixin;

import aldadex.op.OP;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.storage.WorldData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MinecraftServer.class)
public abstract class DifficultyLockMixin {

    @Shadow
    public abstract WorldData getWorldData();

    /**
     * Runs at the start of every server tick, so a difficulty change made by command or menu lasts
     * at most one tick.
     */
    @Inject(method = "tickServer", at = @At("HEAD"))
    private void lockDifficulty(CallbackInfo ci) {
        if (!OP.isDevourEnabled()) return;

        MinecraftServer server = (MinecraftServer)(Object)this;

        // Every time the server ticks, force it back to Hard if it ever tries to change
        server.setDifficulty(Difficulty.HARD, true);

        // Optional: Extra safety for Hardcore (already handled by level data injection)
        if (!server.isHardcore()) {
        }
    }

    /**
     * Both the server and the level data answer isHardcore, and both are forced so callers of
     * either agree.
     */
    @Inject(method = "isHardcore", at = @At("HEAD"), cancellable = true)
    private void forceHardcore(CallbackInfoReturnable<Boolean> cir) {
        if (OP.isDevourEnabled()) {
            cir.setReturnValue(true);
        }
    }
}
