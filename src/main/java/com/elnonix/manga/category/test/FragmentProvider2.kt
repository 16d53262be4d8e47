/*
 * Returns the same fragment it was built with on every call.
 */
package com.elnonix.manga.category.test

import androidx.fragment.app.Fragment

/** Fragment提供者 */
class FragmentProvider2(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
