package com.elrilor.dramevik.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.elrilor.dramevik.R

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Dialogs take 90% of the screen width and wrap their content's height.
 */
fun Dialog.setSize(context: Context) {
    val width = (context.resources.displayMetrics.widthPixels * 0.9).toInt()
    window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
}

/**
 * Grows the view from [from] to [to] and back, once.
 */
fun View.animateBounce(from: Float, to: Float, duration: Long, startDelay: Long = 0L): Animator =
    ObjectAnimator.ofPropertyValuesHolder(
        this,
        PropertyValuesHolder.ofFloat(View.SCALE_X, from, to),
        PropertyValuesHolder.ofFloat(View.SCALE_Y, from, to)
    ).apply {
        this.duration = duration
        this.startDelay = startDelay
        repeatCount = 1
        repeatMode = ValueAnimator.REVERSE
    }

/**
 * Fades the view out and back in, marking a change between its enabled and disabled looks.
 */
fun View.animateEnableDisable(): Animator =
    ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0.3f, 1f).setDuration(300L)

fun View.animateTranslationVertical(
    fromY: Float, toY: Float, fromAlpha: Float, toAlpha: Float, duration: Long
): Animator = ObjectAnimator.ofPropertyValuesHolder(
    this,
    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, fromY, toY),
    PropertyValuesHolder.ofFloat(View.ALPHA, fromAlpha, toAlpha)
).apply {
    this.duration = duration
    addListener(object : android.animation.AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            this@animateTranslationVertical.visible()
        }
    })
}

/**
 * Starts the animators together after [startDelay] milliseconds.
 */
fun animateTogether(animators: List<Animator>, startDelay: Long) {
    AnimatorSet().apply {
        playTogether(animators)
        this.startDelay = startDelay
        start()
    }
}

/**
 * Marks a field as still missing with the mandatory mark at its end.
 */
fun TextView.showDrawableEnd() {
    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_mandatory, 0)
}

fun TextView.hideDrawableEnd() {
    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
}

/**
 * Calls [block] with the new text after every change.
 */
fun EditText.textChangeObserver(block: (Editable) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) = block(s)
    })
}

fun ViewPager.onPageSelected(block: (Int) -> Unit) {
    addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) = block(position)
    })
}

fun Fragment.showToast(message: String) {
    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
}

/**
 * Opens [intent] as the only screen left: every screen of this task is finished.
 */
fun Activity.startActivityFinishAll(intent: Intent) {
    startActivity(intent)
    finishAffinity()
}

@JvmName("startActivityOfFinishAll")
fun startActivityFinishAll(activity: Activity, intent: Intent) = activity.startActivityFinishAll(intent)

fun RecyclerView.setVerticalManager() {
    layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
}

fun RecyclerView.setVerticalLayoutManager() = setVerticalManager()

/**
 * Leaves [space] pixels below every item, and [spaceAfterLast] below the last one.
 */
fun RecyclerView.setVerticalItemDecoration(space: Int, spaceAfterLast: Int = space) {
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: android.graphics.Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            val last = parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1
            outRect.bottom = if (last) spaceAfterLast else space
        }
    })
}
