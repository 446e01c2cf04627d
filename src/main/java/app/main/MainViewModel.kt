package app.main

/** The main screen's state is the one its tab pages share; events() is its list reset. */
typealias MainViewModel = app.category.CategoryViewModel
