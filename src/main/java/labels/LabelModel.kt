package labels

/** A builder label: the [text] a forgot-password piece draws. */
class LabelModel(
    var text: String = "",
)
