package org.dramelia.fleeingitems.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1542.class)
public abstract class ItemEntitySmoothMixin extends class_1297 {
    // Smoothed target position (what we're approaching)
    @Unique private double smoothTargetX, smoothTargetY, smoothTargetZ;
    // Whether smoothing is active for this item entity
    @Unique private boolean smoothActive = false;
    // Estimated travel speed used instead of last tick's delta
    @Unique private double smoothEstimatedSpeed = 0.0;
    // Guard flag to avoid recursion when our own code sets the position
    @Unique private boolean smoothInternalSet = false;

    // Max movement per tick toward target (caps speed)
    @Unique private static final double SMOOTH_MAX_STEP = 0.25; // blocks per tick
    // Minimum movement per tick when remaining distance is small
    @Unique private static final double SMOOTH_MIN_STEP = 0.01; // small but non-zero for convergence
    // Distance under which we snap and consider arrived
    @Unique private static final double SMOOTH_EPSILON = 0.005;
    // If target jumps too far (teleport), cut over immediately
    @Unique private static final double SMOOTH_TELEPORT_THRESHOLD = 4.0;

    // setPos is inherited; declared here so the injection below has a target.
    @Override
    public void method_23327(double x, double y, double z) {
        super.method_23327(x, y, z);
    }

    @Inject(method = "setPos", at = @At("HEAD"), cancellable = true)
    private void onSetPos(double x, double y, double z, CallbackInfo ci) {
        // Set only around this mixin's own moves, so those skip the interception below.
        if (smoothInternalSet) {
            // Let our internal step apply
            return;
        }
        class_1542 self = (class_1542)(Object)this;
        class_243 current = new class_243(self.method_23317(), self.method_23318(), self.method_23321());
        class_243 target = new class_243(x, y, z);
        double dist = current.method_1022(target);

        // The first move always goes through. Tracking starts from that spot.
        if (!smoothActive) {
            // Not smoothing yet: let the move through and start tracking from here
            if (dist > SMOOTH_TELEPORT_THRESHOLD) {
                smoothTargetX = x; smoothTargetY = y; smoothTargetZ = z;
                smoothActive = true;
                smoothEstimatedSpeed = Math.min(dist, SMOOTH_MAX_STEP);
                return;
            }
            smoothTargetX = x; smoothTargetY = y; smoothTargetZ = z;
            smoothActive = true;
            // Initialize estimator to something small to bootstrap
            smoothEstimatedSpeed = Math.min(dist, SMOOTH_MAX_STEP);
            return;
        } else {
            // Already smoothing: if target jumps too far, cut over
            if (dist > SMOOTH_TELEPORT_THRESHOLD) {
                smoothTargetX = x; smoothTargetY = y; smoothTargetZ = z;
                smoothEstimatedSpeed = Math.min(dist, SMOOTH_MAX_STEP);
                // allow original to proceed so we cover big moves without lag
                return;
            }
            // Update target only; our tick injection will move toward it smoothly
            smoothTargetX = x; smoothTargetY = y; smoothTargetZ = z;
            // A short move is held back, and the item reaches it only through the tick step.
            ci.cancel();
        }
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        if (!smoothActive) return;
        class_1542 self = (class_1542)(Object)this;
        class_243 current = new class_243(self.method_23317(), self.method_23318(), self.method_23321());
        class_243 target = new class_243(smoothTargetX, smoothTargetY, smoothTargetZ);
        class_243 toTarget = target.method_1020(current);
        double dist = toTarget.method_1033();

        // After the snap, smoothing stops, so the next move goes through and tracking starts
        // again.
        if (dist < SMOOTH_EPSILON) {
            // Arrived: snap and stop smoothing
            smoothInternalSet = true;
            self.method_23327(smoothTargetX, smoothTargetY, smoothTargetZ);
            smoothInternalSet = false;
            smoothActive = false;
            smoothEstimatedSpeed = 0.0;
            return;
        }

        // Desired step size based on remaining distance and max step
        double desired = Math.min(SMOOTH_MAX_STEP, dist * 0.5); // half-gap to avoid overshoot
        // Clamp to min step to keep ticking forward even when close
        desired = Math.max(SMOOTH_MIN_STEP, desired);

        // Update estimator (exponential moving average)
        smoothEstimatedSpeed = smoothEstimatedSpeed * 0.7 + desired * 0.3;

        // The step uses the moving average, not desired, so speed changes gradually. Starting from
        // 0 with desired 0.25, the steps are 0.075, then 0.1275; none passes the gap.
        class_243 step = toTarget.method_1029().method_1021(Math.min(smoothEstimatedSpeed, dist));
        class_243 next = current.method_1019(step);

        smoothInternalSet = true;
        self.method_23327(next.field_1352, next.field_1351, next.field_1350);
        smoothInternalSet = false;
    }
}
