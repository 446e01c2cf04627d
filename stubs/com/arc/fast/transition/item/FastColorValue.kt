// Stand-in for the FastTransition library's colour value (com.arc.fast.transition.item), not
// served: a colour as one end of a transition.
package com.arc.fast.transition.item

class FastColorValue(val color: Int)
