/*
 * Declares appModule, the Koin module that registers AppDatabase and the DAO types as singletons.
 * DataModuleDefinition is the module body and repeats one pattern per type. It wraps a factory
 * object in a BeanDefinition keyed by that type in the root scope, wraps that in a
 * SingleInstanceFactory so the instance is built on first request and then reused, and saves the
 * mapping in the module. All definitions share one kind, one scope qualifier and an empty list of
 * secondary types.
 */
package app.di;

import app.epg.ChannelCategoryDao;
import app.epg.ChannelDao;
import app.epg.EpgUpdateDao;
import app.epg.EventDao;
import app.epg.NotificationDao;
import app.epg.RatingDao;
import app.epg.RecordingDao;
import app.epg.VodDao;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.dsl.ModuleDSLKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;
import kotlin.Unit;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import eu.obvano.data.database.AppDatabase;
import kotlin.jvm.functions.Function1;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import app.epg.EpgUpdateQueriesKt;

public final class AppKoinModule {
    /**
     * module(false, ...) runs DataModuleDefinition against a fresh Module with createdAtStart
     * turned off, so the eager branches below are skipped for appModule and each singleton is
     * built on its first lookup.
     */
    public static final Module appModule = ModuleDSLKt.module(false, DataModuleDefinition.INSTANCE);

    /**
     * This is the Function1 body of the module DSL. It returns Unit because only its side effects
     * on the module matter.
     */
    public static final class DataModuleDefinition extends Lambda implements Function1 {
        public static final DataModuleDefinition INSTANCE = new DataModuleDefinition();

        public DataModuleDefinition() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            Module module = (Module) obj;
            Intrinsics.checkNotNullParameter(module, "$this$module");

            DatabaseFactory databaseFactory = DatabaseFactory.INSTANCE;
            Kind kind = Kind.Singleton;
            // The root scope qualifier places every definition here in the root scope, where any
            // scope falling back to root can find it.
            Qualifier rootQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
            // With no secondary types, each definition can only be found by its own primary type;
            // asking for a supertype of, say, AppDatabase finds nothing unless it is declared
            // elsewhere.
            EmptyList secondaryTypes = EmptyList.INSTANCE;
            BeanDefinition databaseDefinition = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(AppDatabase.class), null, databaseFactory, kind, secondaryTypes);
            // indexKey combines the primary type, the null qualifier and the scope qualifier.
            // Because override is false, a second mapping under the same key, such as a repeated
            // AppDatabase registration, is rejected instead of silently replacing the first.
            SingleInstanceFactory databaseInstance = new SingleInstanceFactory<>(databaseDefinition); module.saveMapping(BeanDefinitionKt.indexKey(databaseDefinition.getPrimaryType(), null, rootQualifier), databaseInstance, false);
            // This is only true when the module was built with createdAtStart; then the instance
            // is created when Koin starts rather than on first use. The same check follows every
            // registration below.
            if (module.get_createdAtStart()) {
                module.getEagerInstances().add(databaseInstance);
            }
            // The factory object bound to ChannelCategoryDao is ChannelDaoDef; Koin calls it the
            // first time that DAO is requested and keeps the result.
            ChannelDaoDef channelDaoDef = ChannelDaoDef.INSTANCE;
            BeanDefinition channelCategoryDefinition = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ChannelCategoryDao.class), null, channelDaoDef, kind, secondaryTypes);
            SingleInstanceFactory channelCategoryInstance = new SingleInstanceFactory<>(channelCategoryDefinition); module.saveMapping(BeanDefinitionKt.indexKey(channelCategoryDefinition.getPrimaryType(), null, rootQualifier), channelCategoryInstance, false);
            if (module.get_createdAtStart()) {
                module.getEagerInstances().add(channelCategoryInstance);
            }
            EpgDaoDef epgDaoDef = EpgDaoDef.INSTANCE;
            // The local names in these blocks do not always match the types they register, so go
            // by the class literal. Here epgDaoDef serves ChannelDao.
            BeanDefinition channelDefinition = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ChannelDao.class), null, epgDaoDef, kind, secondaryTypes);
            SingleInstanceFactory channelInstance = new SingleInstanceFactory<>(channelDefinition); module.saveMapping(BeanDefinitionKt.indexKey(channelDefinition.getPrimaryType(), null, rootQualifier), channelInstance, false);
            if (module.get_createdAtStart()) {
                module.getEagerInstances().add(channelInstance);
            }
            FavoriteDaoDef favoriteDaoDef = FavoriteDaoDef.INSTANCE;
            // EpgUpdateDao is served by FavoriteDaoDef.
            BeanDefinition epgUpdateDefinition = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(EpgUpdateDao.class), null, favoriteDaoDef, kind, secondaryTypes);
            SingleInstanceFactory epgUpdateInstance = new SingleInstanceFactory<>(epgUpdateDefinition); module.saveMapping(BeanDefinitionKt.indexKey(epgUpdateDefinition.getPrimaryType(), null, rootQualifier), epgUpdateInstance, false);
            if (module.get_createdAtStart()) {
                module.getEagerInstances().add(epgUpdateInstance);
            }
            EventDaoDef eventDaoDef = EventDaoDef.INSTANCE;
            // EventDao is served by EventDaoDef, although the locals here are named after
            // EpgUpdateQueries.
            BeanDefinition epgUpdateQueriesDefinition = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(EventDao.class), null, eventDaoDef, kind, secondaryTypes);
            SingleInstanceFactory epgUpdateQueriesInstance = new SingleInstanceFactory<>(epgUpdateQueriesDefinition); module.saveMapping(BeanDefinitionKt.indexKey(epgUpdateQueriesDefinition.getPrimaryType(), null, rootQualifier), epgUpdateQueriesInstance, false);
            if (module.get_createdAtStart()) {
                module.getEagerInstances().add(epgUpdateQueriesInstance);
            }
            NotificationDaoDef notificationDaoDef = NotificationDaoDef.INSTANCE;
            // NotificationDao is served by NotificationDaoDef, and RatingDao below by
            // RatingDaoDef.
            BeanDefinition notificationDefinition = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(NotificationDao.class), null, notificationDaoDef, kind, secondaryTypes);
            SingleInstanceFactory notificationInstance = new SingleInstanceFactory<>(notificationDefinition); module.saveMapping(BeanDefinitionKt.indexKey(notificationDefinition.getPrimaryType(), null, rootQualifier), notificationInstance, false);
            if (module.get_createdAtStart()) {
                module.getEagerInstances().add(notificationInstance);
            }
            RatingDaoDef ratingDaoDef = RatingDaoDef.INSTANCE;
            BeanDefinition ratingDefinition = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(RatingDao.class), null, ratingDaoDef, kind, secondaryTypes);
            SingleInstanceFactory ratingInstance = new SingleInstanceFactory<>(ratingDefinition); module.saveMapping(BeanDefinitionKt.indexKey(ratingDefinition.getPrimaryType(), null, rootQualifier), ratingInstance, false);
            if (module.get_createdAtStart()) {
                module.getEagerInstances().add(ratingInstance);
            }
            ViewDaoDefinition viewDaoDefinition = ViewDaoDefinition.INSTANCE;
            // RecordingDao is served by ViewDaoDefinition, and VodDao below by ListDaoDefinition.
            BeanDefinition recordingDefinition = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(RecordingDao.class), null, viewDaoDefinition, kind, secondaryTypes);
            SingleInstanceFactory recordingInstance = new SingleInstanceFactory<>(recordingDefinition); module.saveMapping(BeanDefinitionKt.indexKey(recordingDefinition.getPrimaryType(), null, rootQualifier), recordingInstance, false);
            if (module.get_createdAtStart()) {
                module.getEagerInstances().add(recordingInstance);
            }
            ListDaoDefinition listDaoDefinition = ListDaoDefinition.INSTANCE;
            BeanDefinition vodDefinition = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(VodDao.class), null, listDaoDefinition, kind, secondaryTypes);
            SingleInstanceFactory vodInstance = new SingleInstanceFactory<>(vodDefinition); module.saveMapping(BeanDefinitionKt.indexKey(vodDefinition.getPrimaryType(), null, rootQualifier), vodInstance, false);
            if (module.get_createdAtStart()) {
                module.getEagerInstances().add(vodInstance);
            }

            // The order of the blocks does not affect lookup, because every singleton is built
            // lazily by key after the module has loaded.
            return Unit.INSTANCE;
        }
    }
}
