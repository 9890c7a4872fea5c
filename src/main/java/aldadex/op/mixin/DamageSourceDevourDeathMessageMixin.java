package aldadex.op.mixin;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Randomizes the death message for the "creepers_eat_you.devour" damage type.
 * Only affects deaths caused by The OP devour system.
 */
@Mixin(DamageSource.class)
public abstract class DamageSourceDevourDeathMessageMixin {

    /**
     * Setting the return value at HEAD replaces vanilla's death message entirely.
     */
    @Inject(method = "getLocalizedDeathMessage", at = @At("HEAD"), cancellable = true)
    private void creepersEatYou_randomizeDevourDeathMessage(
            LivingEntity entity, CallbackInfoReturnable<Component> cir) {

        DamageSource self = (DamageSource)(Object)this;
        // Matching is by msgId, so any damage type sharing this msgId gets these messages.
        DamageType type = self.type();

        // Only intercept our custom damage type
        if (!type.msgId().equals("creepers_eat_you.devour")) {
            return;
        }

        // Generate random number between 1 and 20
        int index = ThreadLocalRandom.current().nextInt(1, 21);
        // nextInt(1, 21) yields 1 to 20, so keys .1 through .20 must all exist in the language
        // files.
        String key = "death.attack.creepers_eat_you.devour." + index;

        // Return translatable with the entity's name as %1$s
        cir.setReturnValue(
                Component.translatable(key, entity.getDisplayName())
        );
    }
}
