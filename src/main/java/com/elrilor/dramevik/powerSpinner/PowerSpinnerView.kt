package com.elrilor.dramevik.powerSpinner

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A text view that opens a dropdown list below itself when tapped. The list comes from setItems,
 * or from android:entries in the layout; picking a row shows its text here, records its index in
 * selectedIndex and calls the item-selected listener.
 */
class PowerSpinnerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr), LifecycleObserver {

    val spinnerRecyclerView: RecyclerView = RecyclerView(context)
    private val spinnerWindow: PopupWindow
    private var outsideTouchListener: OnSpinnerOutsideTouchListener? = null

    /** -1 until an item is picked. */
    var selectedIndex: Int = -1
        private set

    var isShowing: Boolean = false
        private set

    init {
        spinnerRecyclerView.layoutManager = LinearLayoutManager(context)
        spinnerRecyclerView.setBackgroundColor(Color.DKGRAY)
        spinnerRecyclerView.adapter = DefaultSpinnerAdapter(this)
        spinnerWindow = PopupWindow(
            spinnerRecyclerView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        spinnerWindow.isOutsideTouchable = true
        spinnerWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        spinnerWindow.setTouchInterceptor { view, event ->
            if (event.action == MotionEvent.ACTION_OUTSIDE) {
                outsideTouchListener?.onSpinnerOutsideTouch(view, event)
            }
            false
        }
        spinnerWindow.setOnDismissListener { isShowing = false }
        val entries = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.entries))
        entries.getTextArray(0)?.let { setItems(it.toList()) }
        entries.recycle()
        setOnClickListener { if (isShowing) dismiss() else show() }
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    /**
     * Replaces the rows of the default adapter and clears the selection, whose index belonged to
     * the old rows. A null entry shows as an empty row.
     */
    fun setItems(itemList: List<CharSequence?>) {
        (spinnerRecyclerView.adapter as? DefaultSpinnerAdapter)?.setItems(itemList.map { it ?: "" })
        selectedIndex = -1
        text = ""
    }

    fun show() {
        if (!isShowing && (spinnerRecyclerView.adapter?.itemCount ?: 0) > 0) {
            spinnerWindow.width = width
            spinnerWindow.showAsDropDown(this)
            isShowing = true
        }
    }

    fun dismiss() {
        if (isShowing) {
            spinnerWindow.dismiss()
            isShowing = false
        }
    }

    /** Selects a row as if it had been tapped, listener included. */
    fun selectItemByIndex(index: Int) {
        (spinnerRecyclerView.adapter as? PowerSpinnerInterface<*>)?.notifyItemSelected(index)
    }

    /** Called by the adapters when a row is picked: shows its text and closes the list. */
    fun notifyItemSelected(index: Int, changedText: CharSequence) {
        selectedIndex = index
        text = changedText
        dismiss()
    }

    /** The listener receives the picked row's index and text. */
    fun setOnSpinnerItemSelectedListener(block: (position: Int, item: String) -> Unit) {
        (spinnerRecyclerView.adapter as? DefaultSpinnerAdapter)?.onSpinnerItemSelectedListener =
            object : OnSpinnerItemSelectedListener<CharSequence> {
                override fun onItemSelected(position: Int, item: CharSequence) = block(position, item.toString())
            }
    }

    fun setOnSpinnerOutsideTouchListener(listener: OnSpinnerOutsideTouchListener) {
        outsideTouchListener = listener
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        dismiss()
    }
}
