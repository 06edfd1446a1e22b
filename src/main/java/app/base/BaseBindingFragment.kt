package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BaseBindingFragment<VB : ViewBinding> : BaseFragment() {
    var binding: ViewBinding? = null

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = createBinding(inflater, container)
        // Throws if createBinding returns null.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Binding is non-null only between onCreateView and onDestroyView. It is cleared so the
        // destroyed view isn't held.
        binding = null
    }
}
