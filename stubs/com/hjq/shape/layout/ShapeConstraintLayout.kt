// Stand-in for ShapeView's ShapeConstraintLayout (com.hjq.shape, not served): a plain LinearLayout.
package com.hjq.shape.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class ShapeConstraintLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
