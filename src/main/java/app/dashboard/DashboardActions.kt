package app.dashboard

/** What the home's sections ask of the activity that hosts them. */
interface DashboardActions {
    /** The "more" arrow of the product categories: opens the full category list. */
    fun onArrowClick()
}
