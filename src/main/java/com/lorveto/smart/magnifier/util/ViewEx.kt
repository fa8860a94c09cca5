/*
 * Gathers Kotlin extension helpers for Android screens: keyboard control, visibility, RecyclerView
 * setup, activity and fragment navigation, toasts, press-feedback touch listeners and a
 * rate-the-app prompt. The touch helpers share one pattern. A listener-local isClick flag is set
 * on ACTION_DOWN and cleared once the finger moves outside the view's bounds. It is checked on
 * ACTION_UP before the action runs, and the pressed drawable or scale is restored on both release
 * and cancel. The rate prompt rests on an open counter in SharePreferenceUtils: setUpCountOpenApp
 * raises it, checkToShowRateApp tests it against 3 and clears it, and the dialog callbacks also
 * reset it.
 */
package com.lorveto.smart.magnifier.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorveto.smart.magnifier.MyApplication
import com.lorveto.smart.magnifier.R
import com.lorveto.smart.magnifier.ads.MaxUtils
import com.lorveto.smart.magnifier.ui.dialog.RateAppDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * HIDE_NOT_ALWAYS asks the input method to close the keyboard unless it was shown with
 * SHOW_FORCED; the Context variant below passes 0 and so carries no such condition.
 */
inline fun View.hideKeyboard() {
    val imm: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
}

/**
 * SHOW_IMPLICIT marks the request as not explicitly made by the user, and the input method may
 * ignore it when this view does not hold focus.
 */
inline fun View.showKeyboard() {
    val imm: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Does nothing while the fragment has no view or is not attached to an activity, since either null
 * stops the let chain.
 */
inline fun Fragment.hideKeyboard() {
    view?.let { activity?.hideKeyboard(it) }
}

/**
 * When nothing holds focus, a new View that was never attached is passed instead, and its window
 * token is null because it belongs to no window.
 */
inline fun Activity.hideKeyboard() {
    hideKeyboard(currentFocus ?: View(this))
}

inline fun Context.hideKeyboard(view: View) {
    val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Blocks clicks for 1000 ms: the delayed runnable is queued on the view and restores isClickable
 * after that time, and setClickButton reads isClickable to drop a second release inside that
 * window.
 */
inline fun View.disableView() {
    this.isClickable = false
    postDelayed({ this.isClickable = true }, 1000)
}

/**
 * crossinline is needed because the lambda is invoked inside the SafeClickListener object rather
 * than directly in this inline function, which also rules out a non-local return from it.
 */
inline fun View.setOnSafeClick(crossinline onSafeClickListener: (View) -> Unit) {
    setOnClickListener(SafeClickListener {
        onSafeClickListener(it)
    })
}

/**
 * INVISIBLE keeps the view's space in the layout, while gone below removes the view from layout
 * entirely.
 */
inline fun View.hide() {
    this.visibility = View.INVISIBLE
}

inline fun View.show() {
    this.visibility = View.VISIBLE
}

inline fun View.gone() {
    this.visibility = View.GONE
}

// The call form, hide(view), beside the extension form; the JVM names keep the two apart.
@JvmName("hideView")
fun hide(view: View) = view.hide()

@JvmName("showView")
fun show(view: View) = view.show()

@JvmName("goneView")
fun gone(view: View) = view.gone()

/**
 * spanCount is the number of columns for a vertical grid and the number of rows for a horizontal
 * one.
 */
inline fun RecyclerView.setGridManager(
    mContext: Context,
    spanCount: Int,
    adapter: RecyclerView.Adapter<*>,
    orientation: Int = RecyclerView.VERTICAL
) {
    this.layoutManager = GridLayoutManager(mContext, spanCount).apply {
        this.orientation = orientation
    }
    this.adapter = adapter
}

inline fun RecyclerView.setLinearLayoutManager(
    context: Context,
    adapter: RecyclerView.Adapter<*>,
    orientation: Int = RecyclerView.VERTICAL
) {
    this.layoutManager = LinearLayoutManager(context).apply {
        this.orientation = orientation
    }
    this.adapter = adapter
}

fun Context.openActivity(pClass: Class<out Activity>, bundle: Bundle?) {
    val intent = Intent(this, pClass)
    bundle?.let { intent.putExtras(bundle) }
    this.startActivity(intent)
}

/**
 * The null argument resolves to the Bundle? overload above, since null fits neither Boolean
 * parameter. With isFinish true the receiver must be an Activity, or the cast throws
 * ClassCastException; the new activity is started before finish is called.
 */
fun Context.openActivity(pClass: Class<out Activity>, isFinish: Boolean = false) {
    this.openActivity(pClass, null)
    if (isFinish) {
        (this as Activity).finish()
    }
}

/**
 * Works like the overload above but forwards bundle; because bundle follows a defaulted parameter,
 * callers that skip isFinish must pass bundle by name.
 */
fun Context.openActivity(
    pClass: Class<out Activity>,
    isFinish: Boolean = false,
    bundle: Bundle?
) {
    this.openActivity(pClass, bundle)
    if (isFinish) {
        (this as Activity).finish()
    }
}

/**
 * commit() schedules the transaction rather than running it at once, and it throws
 * IllegalStateException if called after the manager has saved its state.
 */
fun FragmentManager.addFragment(id: Int, fragment: Fragment, tag: String = "") {
    this.beginTransaction()
        .add(id, fragment, tag)
        .commit()
}

// A touch counts as a click only if the finger stays inside the view until it is lifted.
inline fun View.setOnTouchScale(
    crossinline action: () -> Unit,
    scale: Float,
    disView: Boolean = true
) {
    // One flag per listener, captured by the lambda, so it persists across the events of a gesture
    // and is reset on each ACTION_DOWN.
    var isClick = true
    this.setOnTouchListener { view, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isClick = true
                view.scaleX = scale
                view.scaleY = scale
            }
            MotionEvent.ACTION_MOVE -> {
                // Coordinates are relative to the view, so with width 200 and height 80 a move to
                // x = 210 or y = -5 cancels the click, while x = 200 still counts as inside.
                if (event.x < 0 || event.x > view.width || event.y < 0 || event.y > view.height) {
                    isClick = false
                    // With disView false the view stays shrunk until the finger is lifted or the
                    // gesture is cancelled, but the action is still skipped.
                    if (disView) {
                        view.scaleX = 1f
                        view.scaleY = 1f
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                if (isClick) {
                    action()
                }
                view.scaleX = 1f
                view.scaleY = 1f
            }
            // A cancelled gesture, for example when a parent takes over the touch stream, only
            // restores the scale and never runs the action.
            MotionEvent.ACTION_CANCEL -> {
                view.scaleX = 1f
                view.scaleY = 1f
            }
        }
        // Returning true consumes every event, which keeps MOVE and UP events arriving after DOWN
        // and also means an OnClickListener set on this view is not called.
        return@setOnTouchListener true
    }
}

inline fun ImageView.setClickButton(crossinline action: () -> Unit) {
    var isClick = true
    this.setOnTouchListener { view, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Vibration.startVibrate is called on every press, including presses that end
                // outside the view or are later ignored.
                Vibration.startVibrate()
                isClick = true
                setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.button_down, null))
            }
            MotionEvent.ACTION_MOVE -> {
                if (event.x < 0 || event.x > view.width || event.y < 0 || event.y > view.height) {
                    isClick = false
                    setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.button_up, null))
                }
            }
            MotionEvent.ACTION_UP -> {
                // A release while the view is non-clickable, within 1000 ms of the last action, is
                // ignored.
                if (isClick && view.isClickable) {
                    // disableView runs before action, so isClickable is already false while action
                    // executes. A release at 0 ms runs action, one at 600 ms is dropped, and one
                    // at 1100 ms runs again.
                    view.disableView()
                    action()
                }
                setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.button_up, null))
            }
            MotionEvent.ACTION_CANCEL -> {
                setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.button_up, null))
            }
        }
        return@setOnTouchListener true
    }
}

inline fun ImageView.setClickCapture(
    crossinline liveAction: () -> Unit,
    crossinline freezeAction: () -> Unit,
    modeStatus: Boolean
) {
    // modeStatus is read when the listener is built, so the drawables and the chosen action stay
    // fixed for this listener; a mode change needs another call to setClickCapture.
    var isClick = true
    this.setOnTouchListener { view, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isClick = true
                if(modeStatus) {
                    setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.button_freeze_down, null))
                } else {
                    setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.button_down, null))
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (event.x < 0 || event.x > view.width || event.y < 0 || event.y > view.height) {
                    isClick = false
                    if(modeStatus) {
                        setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.button_freeze_up, null))
                    } else {
                        setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.button_up, null))
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                if (isClick) {
                    if(modeStatus) {
                        // In the freeze mode only freezeAction runs, otherwise only liveAction.
                        freezeAction()
                    } else {
                        liveAction()
                    }
                }
                if(modeStatus) {
                    setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.button_freeze_up, null))
                } else {
                    setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.button_up, null))
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                if(modeStatus) {
                    setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.button_freeze_up, null))
                } else {
                    setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.button_up, null))
                }
            }
        }
        return@setOnTouchListener true
    }
}

/**
 * imgOld and imgNew are drawable resource ids: imgNew is shown while pressed, and imgOld on
 * release, on a move outside or on cancel.
 */
inline fun ImageView.setOnTouchImage(
    crossinline action: () -> Unit,
    imgOld: Int,
    imgNew: Int,
    disView: Boolean = true
) {
    var isClick = true
    this.setOnTouchListener { view, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isClick = true
                setImageDrawable(ResourcesCompat.getDrawable(context.resources, imgNew, null))
            }
            MotionEvent.ACTION_MOVE -> {
                if (event.x < 0 || event.x > view.width || event.y < 0 || event.y > view.height) {
                    isClick = false
                    setImageDrawable(ResourcesCompat.getDrawable(context.resources, imgOld, null))
                }
            }
            MotionEvent.ACTION_UP -> {
                if (isClick) {
                    action()
                }
                setImageDrawable(ResourcesCompat.getDrawable(context.resources, imgOld, null))
            }
            MotionEvent.ACTION_CANCEL -> {
                setImageDrawable(ResourcesCompat.getDrawable(context.resources, imgOld, null))
            }
        }
        return@setOnTouchListener true
    }
}

inline fun ImageView.setOnTouchSwapImage(crossinline action: () -> Unit, imgOld: Int, imgNew: Int) {
    var isClick = true
    this.setOnTouchListener { view, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isClick = true
                setImageDrawable(ResourcesCompat.getDrawable(context.resources, imgNew, null))
            }
            MotionEvent.ACTION_MOVE -> {
                if (event.x < 0 || event.x > view.width || event.y < 0 || event.y > view.height) {
                    isClick = false
                    setImageDrawable(ResourcesCompat.getDrawable(context.resources, imgOld, null))
                }
            }
            MotionEvent.ACTION_UP -> {
                if (isClick) {
                    action()
                }
                setImageDrawable(ResourcesCompat.getDrawable(context.resources, imgOld, null))
            }
            MotionEvent.ACTION_CANCEL -> {
                setImageDrawable(ResourcesCompat.getDrawable(context.resources, imgOld, null))
            }
        }
        return@setOnTouchListener true
    }
}

inline fun ImageView.setOnTouchSwapImage(crossinline onDownAction: () -> Unit, crossinline onUpAction: () -> Unit, imgOld: Int, imgNew: Int) {
    var isClick = true
    this.setOnTouchListener { view, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // onDownAction runs on every press, even when the finger later leaves the view and
                // onUpAction is skipped.
                onDownAction.invoke()
                isClick = true
                setImageDrawable(ResourcesCompat.getDrawable(context.resources, imgNew, null))
            }
            MotionEvent.ACTION_MOVE -> {
                if (event.x < 0 || event.x > view.width || event.y < 0 || event.y > view.height) {
                    isClick = false
                    setImageDrawable(ResourcesCompat.getDrawable(context.resources, imgOld, null))
                }
            }
            MotionEvent.ACTION_UP -> {
                if (isClick) {
                    onUpAction.invoke()
                }
                setImageDrawable(ResourcesCompat.getDrawable(context.resources, imgOld, null))
            }
            MotionEvent.ACTION_CANCEL -> {
                setImageDrawable(ResourcesCompat.getDrawable(context.resources, imgOld, null))
            }
        }
        return@setOnTouchListener true
    }
}

inline fun Context.showToast(msg: String, isShowDurationLong: Boolean = false) {
    Toast.makeText(
        this,
        msg,
        if (isShowDurationLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
    ).show()
}

/**
 * requireContext throws IllegalStateException when the fragment is not attached, so a call after
 * detachment fails instead of being dropped.
 */
fun Fragment.showToast(msg: String, isShowDurationLong: Boolean = false) {
    requireContext().showToast(msg, isShowDurationLong)
}

/**
 * findNavController throws IllegalStateException if the fragment is not inside a navigation host;
 * the Boolean result of navigateUp is discarded.
 */
fun Fragment.navigateUp() {
    findNavController().navigateUp()
}

fun Context.getRingTone(): Ringtone {
    val defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
    return RingtoneManager.getRingtone(this, defaultUri)
}

fun Activity.showInter(action: () -> Unit) {
    // When the remote flag is off, action runs at once. Otherwise it is handed to MaxUtils as a
    // callback, and the second callback stores its value in MyApplication.CHECK_INTER_SHOW.
    if (RemoteConfigUtil.isShowInter()) {
        MaxUtils.showInterAds(
            this,
            {
                action.invoke()
            },
            {
                MyApplication.CHECK_INTER_SHOW = it
            }
        )
    } else {
        action.invoke()
    }
}

fun Context.showDialogRate(onRate: (Int) -> Unit, onClose: (() -> Unit)? = null) {
    RateAppDialog(this)
        .show(onRate = {
            onRate.invoke(it)
        }, onClose = {
            onClose?.invoke()
        })
}

/**
 * Reads and writes the stored counter in two steps, adding one per call; checkToShowRateApp
 * compares the result against 3.
 */
fun Context.setUpCountOpenApp() {
    val countOpenApp = SharePreferenceUtils.getCountOpenApp()
    SharePreferenceUtils.setCountOpenApp(countOpenApp + 1)
}

fun Context.showDialogRating() {
    // Constant.isShowRateApp is cleared before the dialog appears, whatever the user then does.
    Constant.isShowRateApp = false
    // Both outcomes set the open counter back to 0. Only rating also clears the stored rating
    // flag, which stops checkToShowRateApp from showing the dialog again, and then calls
    // SettingUtil.rateApp.
    showDialogRate(
        onRate = {
            SharePreferenceUtils.setCountOpenApp(0)
            SharePreferenceUtils.setIsShowDialogRating(false)
            SettingUtil.rateApp(this)
        },
        onClose = {
            SharePreferenceUtils.setCountOpenApp(0)
        }
    )
}

fun ComponentActivity.checkToShowRateApp() {
    // After three calls to setUpCountOpenApp the count is 3 and this check passes; at 2 nothing is
    // scheduled and the counter is kept.
    if (SharePreferenceUtils.getCountOpenApp() >= 3) {
        val SECOND = 1000L
        // Tied to the activity, so the wait ends, and no dialog comes, once it is destroyed.
        lifecycleScope.launch {
            delay(10 * SECOND)
            // The flag is read after the ten-second wait, so a change made during the wait is the
            // one that counts.
            if (SharePreferenceUtils.getIsShowDialogRating()) {
                showDialogRating()
            }
            // The counter is cleared whether or not the dialog was shown, so the next prompt needs
            // three more increments; when the dialog does show, this runs after showDialogRating
            // returns.
            SharePreferenceUtils.setCountOpenApp(0)
        }
    }
}
