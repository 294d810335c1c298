package haptics

import android.os.VibrationEffect

/** The rulers' haptic feedback. */
object VibrationEffects {
    /** The 50 ms tick at the default amplitude that every drag move gives. */
    @JvmStatic
    fun oneShotEffect(): VibrationEffect = VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE)
}
