/*
 * Subclasses BasePresenter with no constructor parameters and no members of its own.
 */
package app.repository

import app.base.BasePresenter

class LegacyRepository : BasePresenter()
