/*
 * Draws the fragment's profile content with the given composer, passing the stored flags with the
 * lowest bit set.
 */
package app.dashboard

class FragmentComposeRenderer(
    val fragment: EditProfileFragment2,
    val changedFlags: Int
) : Function2<q0.j_2, Int, Unit> {
    override fun invoke(composer: q0.j_2, changed1: Int) {
        EditProfileFragment2.EditProfileContent(
            fragment, 
            composer, 
            changedFlags or 0b1
        )
    }
}
