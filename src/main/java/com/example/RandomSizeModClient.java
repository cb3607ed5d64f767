/*
 * Drives an on-screen readout of the Pehkui base scale that plays a "roll" animation, either once
 * on the first tick where client.field_1724 is present or whenever a ScaleRollPayload arrives.
 * onEndTick owns all the animation state. The network receiver only raises serverRollPending,
 * which the next tick consumes, and renderScaleHud reads the fields each frame to draw centred
 * text with a fade-out. During a roll the readout shows fake numbers, then eases toward the real
 * scale. A change in the actual scale cuts any roll short and snaps the readout.
 */
package com.example;

import com.example.network.ScaleRollPayload;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.random.RandomGenerator;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_9779;

import virtuoel.pehkui.api.ScaleTypes;

@Environment(EnvType.CLIENT)
public class RandomSizeModClient implements ClientModInitializer {

    /**
     * Locale.ROOT keeps a period as the decimal separator on every system locale, so 1.234 always
     * prints as "1.23".
     */
    private static final DecimalFormat SCALE_FORMAT = new DecimalFormat(
            "0.00",
            DecimalFormatSymbols.getInstance(Locale.ROOT)
    );
    /**
     * RGB only; withAlpha adds the alpha byte at draw time.
     */
    private static final int SCALE_TEXT_COLOR = 0xFFF44F;
    private static final int ROLL_ANIMATION_TICKS = 28;
    /**
     * After a roll the text stays fully visible for these ticks, then fades over FADE_OUT_TICKS.
     */
    private static final int POST_ANIMATION_VISIBLE_TICKS = 60;
    private static final int FADE_OUT_TICKS = 20;
    private static final float HUD_TEXT_SCALE = 1.8F;
    private static final RandomGenerator RANDOM = RandomGenerator.getDefault();

    /**
     * Set in onInitializeClient; the static queries and the network receiver reach the live state
     * through it and report false or do nothing while it is null.
     */
    private static RandomSizeModClient instance;

    /**
     * displayedScale follows targetScale as a damped spring driven by scaleVelocity.
     * rollingDisplayScale is what the HUD shows while animationTicks > 0, and rollingStartScale is
     * where the reveal eases from.
     */
    private float displayedScale = 1.0F;
    private float targetScale = 1.0F;
    private float scaleVelocity = 0.0F;
    private float rollingDisplayScale = 1.0F;
    private float rollingStartScale = 1.0F;
    private int animationTicks = 0;
    private int hudVisibleTicks = 0;
    private boolean wasPlayerPresent = false;
    /**
     * Set by startRoll and never cleared here, so the join roll plays at most once for this
     * instance.
     */
    private boolean hasPlayedJoinRoll = false;
    private boolean serverRollPending = false;

    @Override
    public void onInitializeClient() {
        instance = this;
        ClientTickEvents.END_CLIENT_TICK.register(this::onEndTick);
        HudRenderCallback.EVENT.register(this::renderScaleHud);
        // The handler hands the work to client.execute, so the flag is written on the client
        // thread that runs onEndTick.
        ClientPlayNetworking.registerGlobalReceiver(ScaleRollPayload.ID, (payload, context) ->
                context.client().execute(() -> {
                    if (instance != null) {
                        instance.serverRollPending = true;
                    }
                })
        );
    }

    public static boolean isRollAnimationActive() {
        return instance != null && instance.animationTicks > 0;
    }

    public static boolean isRollHudVisible() {
        return instance != null && instance.hudVisibleTicks > 0;
    }

    private void onEndTick(class_310 client) {
        // With no client.field_1724, reset the state so the next tick that has one runs the
        // first-presence branch again.
        if (client.field_1724 == null) {
            displayedScale = 1.0F;
            targetScale = 1.0F;
            scaleVelocity = 0.0F;
            rollingDisplayScale = 1.0F;
            animationTicks = 0;
            hudVisibleTicks = 0;
            wasPlayerPresent = false;
            return;
        }

        // Syncs to the current base scale first, so the spring does not animate from the default
        // of 1.0.
        if (!wasPlayerPresent) {
            targetScale = ScaleTypes.BASE.getScaleData(client.field_1724).getScale();
            displayedScale = targetScale;
            scaleVelocity = 0.0F;
            rollingDisplayScale = targetScale;
            rollingStartScale = targetScale;
            client.field_1724.method_7353(class_2561.method_43470("Size Randomizer Loaded, Also do /Size Bosses_Scale if you want bosses to randomize.").method_27692(class_124.field_1054), false);
            if (!hasPlayedJoinRoll) {
                // The roll starts at 55% of the target with a push of 28% of the gap. For a target
                // of 1.0 that gives a display of 0.55 and a velocity of 0.126. The 0.01 floor
                // keeps tiny scales positive.
                displayedScale = Math.max(0.01F, targetScale * 0.55F);
                scaleVelocity = (targetScale - displayedScale) * 0.28F;
                rollingDisplayScale = displayedScale;
                startRoll(client);
            }
            wasPlayerPresent = true;
        }

        // Same setup as the join roll; clearing the flag afterwards means one payload starts one
        // roll.
        if (serverRollPending) {
            displayedScale = Math.max(0.01F, targetScale * 0.55F);
            scaleVelocity = (targetScale - displayedScale) * 0.28F;
            rollingDisplayScale = displayedScale;
            startRoll(client);
            serverRollPending = false;
        }

        float previousTarget = targetScale;
        targetScale = ScaleTypes.BASE.getScaleData(client.field_1724).getScale();

        // A jump of more than 0.001 in the real scale ends any roll at once, snaps the readout and
        // keeps the HUD up for 80 ticks. The reveal sound plays only if a roll was still running.
        if (Math.abs(targetScale - previousTarget) > 0.001F) {
            boolean wasRolling = animationTicks > 0;
            animationTicks = 0;
            displayedScale = targetScale;
            rollingDisplayScale = targetScale;
            rollingStartScale = targetScale;
            scaleVelocity = 0.0F;
            hudVisibleTicks = POST_ANIMATION_VISIBLE_TICKS + FADE_OUT_TICKS;
            if (wasRolling) {
                playRevealSound(client);
            }
        }

        // Damped spring step: velocity keeps 78% of itself plus 18% (rolling) or 12% of the gap,
        // then is damped again by 0.90 or 0.82. With target 1.0, display 0.55 and velocity 0.126
        // while rolling, velocity becomes 0.179, display becomes 0.729, and velocity is damped to
        // about 0.161.
        float delta = targetScale - displayedScale;
        float responsiveness = animationTicks > 0 ? 0.18F : 0.12F;
        scaleVelocity = scaleVelocity * 0.78F + delta * responsiveness;
        displayedScale += scaleVelocity;
        scaleVelocity *= animationTicks > 0 ? 0.90F : 0.82F;

        // Snaps once both gap and velocity are under 0.005, so the spring does not keep drifting
        // by tiny amounts.
        if (Math.abs(targetScale - displayedScale) < 0.005F && Math.abs(scaleVelocity) < 0.005F) {
            displayedScale = targetScale;
            scaleVelocity = 0.0F;
        }

        // The rolling value is updated before the decrement, so progress runs from 0 (at 28 ticks)
        // up to 27/28 on the last call. Once the count reaches 0, the HUD switches to
        // displayedScale.
        if (animationTicks > 0) {
            updateRollingDisplay();
            animationTicks--;
        }
        if (hudVisibleTicks > 0) {
            hudVisibleTicks--;
        }
    }

    private void renderScaleHud(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        // Skips drawing without client.field_1724, when client.field_1690.field_1842 is set, or
        // once the visibility countdown has run out.
        if (client.field_1724 == null || client.field_1690.field_1842 || hudVisibleTicks <= 0) {
            return;
        }

        class_327 textRenderer = client.field_1772;
        float tickDelta = tickCounter.method_60637(false);
        // Rolling values are shown per tick as they are. Otherwise displayedScale is pushed ahead
        // by velocity times tickDelta, so the text moves smoothly between ticks.
        float interpolatedScale = animationTicks > 0 ? rollingDisplayScale : displayedScale + scaleVelocity * tickDelta;
        String scaleText = SCALE_FORMAT.format(Math.max(0.01F, interpolatedScale)) + "x";

        class_2561 text = class_2561.method_43470(scaleText);
        float alpha = getHudAlpha(tickDelta);
        if (alpha <= 0.0F) {
            return;
        }
        int textWidth = textRenderer.method_27525(text);
        float scaledTextWidth = textWidth * HUD_TEXT_SCALE;
        // Centres using the width multiplied by HUD_TEXT_SCALE, because the text is scaled after
        // the translation to x, y.
        float x = (context.method_51421() - scaledTextWidth) / 2.0F;
        float y = context.method_51443() / 2.0F - 7.2F;
        // The shadow is drawn by hand one unit down and right at 53% of the text alpha, underneath
        // the main text.
        int shadowColor = withAlpha(0x000000, alpha * 0.53F);
        if (animationTicks > 0) {
            // Bob the text up and down while the roll is running
            float offset = (float) (Math.sin((ROLL_ANIMATION_TICKS - animationTicks + tickDelta) * 0.55D) * 6.0D);
            y += offset;
        }

        context.method_51448().method_22903();
        context.method_51448().method_46416(x, y, 0.0F);
        context.method_51448().method_22905(HUD_TEXT_SCALE, HUD_TEXT_SCALE, 1.0F);
        context.method_51439(textRenderer, text, 1, 1, shadowColor, false);
        context.method_51439(textRenderer, text, 0, 0, withAlpha(SCALE_TEXT_COLOR, alpha), true);
        context.method_51448().method_22909();
    }

    /**
     * Full opacity while at least 20 ticks remain, then a linear fade. For example, 10 ticks left
     * with tickDelta 0.5 gives 9.5 / 20 = 0.475.
     */
    private float getHudAlpha(float tickDelta) {
        float remainingTicks = hudVisibleTicks - tickDelta;
        if (remainingTicks <= 0.0F) {
            return 0.0F;
        }

        if (remainingTicks >= FADE_OUT_TICKS) {
            return 1.0F;
        }

        return Math.max(0.0F, remainingTicks / FADE_OUT_TICKS);
    }

    /**
     * Callers set displayedScale before calling, since both start values are taken from it. The
     * HUD stays up for 28 + 60 + 20 = 108 ticks.
     */
    private void startRoll(class_310 client) {
        hasPlayedJoinRoll = true;
        animationTicks = ROLL_ANIMATION_TICKS;
        hudVisibleTicks = ROLL_ANIMATION_TICKS + POST_ANIMATION_VISIBLE_TICKS + FADE_OUT_TICKS;
        rollingStartScale = Math.max(0.01F, displayedScale);
        rollingDisplayScale = Math.max(0.01F, displayedScale);
        playRollSound(client);
    }

    // Shows fake values for most of the roll, then eases toward the real scale
    private void updateRollingDisplay() {
        float progress = 1.0F - (animationTicks / (float) ROLL_ANIMATION_TICKS);

        // During the first 78% of the roll, a random value in [0.2, 6.0) is combined through
        // class_3532.method_16439 with a wave of 3.1 ± 2.2 ± 0.7, which also spans 0.2 to 6.0.
        if (progress < 0.78F) {
            float spinProgress = progress / 0.78F;
            float minFake = 0.2F;
            float maxFake = 6.0F;
            float wave = (float) Math.sin(spinProgress * 22.0F);
            float bounce = (float) Math.cos(spinProgress * 31.0F);
            float randomFake = minFake + RANDOM.nextFloat() * (maxFake - minFake);
            float oscillatingFake = 3.1F + wave * 2.2F + bounce * 0.7F;
            float mixedFake = class_3532.method_16439(0.55F, randomFake, oscillatingFake);
            rollingDisplayScale = Math.max(0.01F, mixedFake);
            return;
        }

        // For the last 22% the value eases out quadratically from rollingStartScale to
        // targetScale. A revealProgress of 0.5 gives an eased value of 0.75.
        float revealProgress = (progress - 0.78F) / 0.22F;
        float easedReveal = 1.0F - (1.0F - revealProgress) * (1.0F - revealProgress);
        rollingDisplayScale = Math.max(0.01F, class_3532.method_16439(easedReveal, rollingStartScale, targetScale));
    }

    /**
     * Plays at the coordinates of client.field_1724 and returns silently when it or
     * client.field_1687 is null.
     */
    private void playRollSound(class_310 client) {
        if (client.field_1724 == null || client.field_1687 == null) {
            return;
        }

        client.field_1687.method_43128(
                client.field_1724,
                client.field_1724.method_23317(),
                client.field_1724.method_23318(),
                client.field_1724.method_23321(),
                class_3417.field_14622.comp_349(),
                class_3419.field_15248,
                0.75F,
                1.35F
        );
    }

    private void playRevealSound(class_310 client) {
        if (client.field_1724 == null || client.field_1687 == null) {
            return;
        }

        client.field_1687.method_43128(
                client.field_1724,
                client.field_1724.method_23317(),
                client.field_1724.method_23318(),
                client.field_1724.method_23321(),
                class_3417.field_14627,
                class_3419.field_15248,
                0.8F,
                1.1F
        );
    }

    /**
     * Alpha is clamped to [0, 1], scaled to 0–255 and put in the top byte. An alpha of 1 turns
     * 0xFFF44F into 0xFFFFF44F, and 0.5 rounds to 128.
     */
    private int withAlpha(int rgb, float alpha) {
        int alphaChannel = class_3532.method_15340(Math.round(Math.max(0.0F, Math.min(1.0F, alpha)) * 255.0F), 0, 255);
        return (alphaChannel << 24) | (rgb & 0x00FFFFFF);
    }
}
