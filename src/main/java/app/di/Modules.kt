package app.di

import app.viewmodels.TvEventsViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.androidx.viewmodel.dsl.viewModel

// The names MainApp gives the Koin modules, for the Java holders that build them.

/** The database and its DAOs. */
val dataModule = AppKoinModule.appModule

/** The middleware's HTTP clients, Retrofits and API interfaces. */
val appModule = AppModule.module

/** Preferences and secure stores, session, connectivity and the notification count tracker. */
val preferencesModule = PreferencesModule.module

/** The repositories. */
val servicesModule = ServicesModule.coreModule

/** The view models. */
val viewModelModule = AppModule2.module.apply {
    // The in-player programme list's view model.
    viewModel { TvEventsViewModel(get(), get(), Dispatchers.Default) }
}

/** The player stack: data sources, error formatters, Marlin, renderers and the players. */
val playerModule = DataModule.module

/** The presenters of the cards, rows and details headers (with their previews) and the guide adapter. */
val featureModule = FeatureModule.featureModule
