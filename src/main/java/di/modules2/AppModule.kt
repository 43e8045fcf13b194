/*
 * Registers a Koin module that builds the tip interactors and the TipsInteractors bundle that
 * groups them. Every definition is a factory, so each resolution creates a new instance. Each
 * single interactor takes a tipsRepository from get(), which must be resolvable from a loaded
 * module, or resolution fails when that interactor is first requested.
 */
package di.modules2

import org.koin.dsl.module
import tips.interactors.ClearTipSelectionInteractor
import tips.interactors.GetSavedTipSelectionInteractor
import tips.interactors.GetTipsInteractor
import tips.interactors.RefreshTipsInteractor
import tips.interactors.ResetTipsInteractor
import tips.interactors.SaveTipSelectionInteractor
import tips.interactors.SelectOrderTipInteractor
import tips.interactors.SyncTipsOnInitInteractor
import tips.interactors.TipsInteractors

object AppModule {
    val appModule = module {
        // The type argument is the key that get() looks up by the inferred parameter type at
        // injection sites.
        factory<SyncTipsOnInitInteractor> {
            SyncTipsOnInitInteractor(
                tipsRepository = get()
            )
        }

        factory<GetTipsInteractor> {
            GetTipsInteractor(
                tipsRepository = get()
            )
        }

        factory<ResetTipsInteractor> {
            ResetTipsInteractor(
                tipsRepository = get()
            )
        }

        factory<SelectOrderTipInteractor> {
            SelectOrderTipInteractor(
                tipsRepository = get()
            )
        }

        // RefreshTipsInteractor can be resolved on its own; the TipsInteractors factory below does
        // not take it.
        factory<RefreshTipsInteractor> {
            RefreshTipsInteractor(
                tipsRepository = get()
            )
        }

        factory<SaveTipSelectionInteractor> {
            SaveTipSelectionInteractor(
                tipsRepository = get()
            )
        }

        factory<GetSavedTipSelectionInteractor> {
            GetSavedTipSelectionInteractor(
                tipsRepository = get()
            )
        }

        factory<ClearTipSelectionInteractor> {
            ClearTipSelectionInteractor(
                tipsRepository = get(),
            )
        }

        // Resolves seven interactors through get(), each made fresh by its own factory, so two
        // TipsInteractors never share an interactor instance.
        factory<TipsInteractors> {
            TipsInteractors(
                syncTipsOnInitInteractor = get(),
                getTipsInteractor = get(),
                resetTipsInteractor = get(),
                selectOrderTipInteractor = get(),
                saveTipSelectionInteractor = get(),
                clearTipSelectionInteractor = get(),
                getSavedTipSelectionInteractor = get(),
            )
        }
    }
}
