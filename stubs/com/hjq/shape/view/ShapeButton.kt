// Stand-in for ShapeView's ShapeButton (com.hjq.shape, not served): a plain Button.
package com.hjq.shape.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

class ShapeButton(context: Context, attrs: AttributeSet?) : Button(context, attrs)
