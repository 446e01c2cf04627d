package cps.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/**
 * The shop page of one category, whose id comes in "arg_id".
 */
class CategoryFragment : Fragment() {
    val categoryId: Int get() = requireArguments().getInt("arg_id")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)
}
