package app.dashboard

/** Which of the store's points limits to read: the most points, the fewest, the cart's largest discount. */
enum class PointsRedeemLimit { MAXIMUM, MINIMUM, MAX_CART_DISCOUNT }
