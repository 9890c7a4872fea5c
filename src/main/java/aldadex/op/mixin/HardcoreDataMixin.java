/*
 * While devour mode is on, world level data reports hardcore as true and difficulty as HARD
 * regardless of what is stored; when it is off, both calls fall through to vanilla.
 */
package aldadex.op.mixin;

import aldadex.op.OP;

import net.minecraft.world.Difficulty;
import net.minecraft.world.level.storage.PrimaryLevelData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Patches PrimaryLevelData so worlds report Hardcore and Hard Difficulty.
 */
@Mixin(PrimaryLevelData.class)
public class HardcoreDataMixin {

    /**
     * Setting a return value at HEAD cancels the method, so the stored hardcore flag is not read.
     */
    @Inject(method = "isHardcore", at = @At("HEAD"), cancellable = true)
    private void forceHardcore(CallbackInfoReturnable<Boolean> cir) {
        if (OP.isDevourEnabled()) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "getDifficulty", at = @At("HEAD"), cancellable = true)
    private void forceDifficulty(CallbackInfoReturnable<Difficulty> cir) {
        if (OP.isDevourEnabled()) {
            cir.setReturnValue(Difficulty.HARD);
        }
    }
}
