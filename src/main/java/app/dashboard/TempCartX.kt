package app.dashboard

import androidx.fragment.app.Fragment

/**
 * TEMPORARY stand-in for the cart screen, which issue 5 writes (CartFragment2): only so that the
 * product screen's "View cart" and cart icon compile here. Delete this file when merging that work.
 */
class CartFragment2 : Fragment()
