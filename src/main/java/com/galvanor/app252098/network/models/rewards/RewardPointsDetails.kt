package com.galvanor.app252098.network.models.rewards

/** The points redeemed on the current cart. */
class RewardPointsDetails {
    var appliedPoints: Int = 0
}
