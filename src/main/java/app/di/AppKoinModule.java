package app.di;

import app.epg.ChannelCategoryDao;
import app.epg.ChannelDao;
import app.epg.EpgUpdateDao;
import app.epg.EpgUpdateQueriesKt;
import app.epg.NotificationDao;
import app.epg.RatingDao;
import app.epg.RecordingDao;
import app.epg.VodDao;
import bindings.DefinitionBinder;
import builders.FlowBuilders;
import kotlin.jvm.internal.Intrinsics;
import collections.EmptyLists;
import kotlin.Unit;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import eu.obvano.data.database.AppDatabase;
import kotlin.jvm.functions.Function1;
import org.koin.core.instance.SingleInstanceFactory;
import messages.ErrorMessages;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class AppKoinModule {
    public static final Module appModule = FlowBuilders.module(false, DataModuleDefinition.INSTANCE, 1);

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
            Qualifier rootQualifier = ScopeRegistry.rootScopeQualifier;
            EmptyLists secondaryTypes = EmptyLists.INSTANCE;
            BeanDefinition databaseDefinition = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(AppDatabase.class), null, databaseFactory, kind, secondaryTypes);
            SingleInstanceFactory databaseInstance = DefinitionBinder.createSingle(databaseDefinition, module, ErrorMessages.indexKey(databaseDefinition.primaryType, null, rootQualifier), false);
            if (module.createdAtStart) {
                module.eagerInstances.add(databaseInstance);
            }
            ChannelDaoDef channelDaoDef = ChannelDaoDef.INSTANCE;
            BeanDefinition channelCategoryDefinition = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ChannelCategoryDao.class), null, channelDaoDef, kind, secondaryTypes);
            SingleInstanceFactory channelCategoryInstance = DefinitionBinder.createSingle(channelCategoryDefinition, module, ErrorMessages.indexKey(channelCategoryDefinition.primaryType, null, rootQualifier), false);
            if (module.createdAtStart) {
                module.eagerInstances.add(channelCategoryInstance);
            }
            EpgDaoDef epgDaoDef = EpgDaoDef.INSTANCE;
            BeanDefinition channelDefinition = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ChannelDao.class), null, epgDaoDef, kind, secondaryTypes);
            SingleInstanceFactory channelInstance = DefinitionBinder.createSingle(channelDefinition, module, ErrorMessages.indexKey(channelDefinition.primaryType, null, rootQualifier), false);
            if (module.createdAtStart) {
                module.eagerInstances.add(channelInstance);
            }
            FavoriteDaoDef favoriteDaoDef = FavoriteDaoDef.INSTANCE;
            BeanDefinition epgUpdateDefinition = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(EpgUpdateDao.class), null, favoriteDaoDef, kind, secondaryTypes);
            SingleInstanceFactory epgUpdateInstance = DefinitionBinder.createSingle(epgUpdateDefinition, module, ErrorMessages.indexKey(epgUpdateDefinition.primaryType, null, rootQualifier), false);
            if (module.createdAtStart) {
                module.eagerInstances.add(epgUpdateInstance);
            }
            RecordingDaoDef recordingDaoDef = RecordingDaoDef.INSTANCE;
            BeanDefinition epgUpdateQueriesDefinition = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(EpgUpdateQueriesKt.class), null, recordingDaoDef, kind, secondaryTypes);
            SingleInstanceFactory epgUpdateQueriesInstance = DefinitionBinder.createSingle(epgUpdateQueriesDefinition, module, ErrorMessages.indexKey(epgUpdateQueriesDefinition.primaryType, null, rootQualifier), false);
            if (module.createdAtStart) {
                module.eagerInstances.add(epgUpdateQueriesInstance);
            }
            NotificationDaoDef notificationDaoDef = NotificationDaoDef.INSTANCE;
            BeanDefinition notificationDefinition = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(NotificationDao.class), null, notificationDaoDef, kind, secondaryTypes);
            SingleInstanceFactory notificationInstance = DefinitionBinder.createSingle(notificationDefinition, module, ErrorMessages.indexKey(notificationDefinition.primaryType, null, rootQualifier), false);
            if (module.createdAtStart) {
                module.eagerInstances.add(notificationInstance);
            }
            RatingDaoDef ratingDaoDef = RatingDaoDef.INSTANCE;
            BeanDefinition ratingDefinition = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(RatingDao.class), null, ratingDaoDef, kind, secondaryTypes);
            SingleInstanceFactory ratingInstance = DefinitionBinder.createSingle(ratingDefinition, module, ErrorMessages.indexKey(ratingDefinition.primaryType, null, rootQualifier), false);
            if (module.createdAtStart) {
                module.eagerInstances.add(ratingInstance);
            }
            ViewDaoDefinition viewDaoDefinition = ViewDaoDefinition.INSTANCE;
            BeanDefinition recordingDefinition = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(RecordingDao.class), null, viewDaoDefinition, kind, secondaryTypes);
            SingleInstanceFactory recordingInstance = DefinitionBinder.createSingle(recordingDefinition, module, ErrorMessages.indexKey(recordingDefinition.primaryType, null, rootQualifier), false);
            if (module.createdAtStart) {
                module.eagerInstances.add(recordingInstance);
            }
            ListDaoDefinition listDaoDefinition = ListDaoDefinition.INSTANCE;
            BeanDefinition vodDefinition = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(VodDao.class), null, listDaoDefinition, kind, secondaryTypes);
            SingleInstanceFactory vodInstance = DefinitionBinder.createSingle(vodDefinition, module, ErrorMessages.indexKey(vodDefinition.primaryType, null, rootQualifier), false);
            if (module.createdAtStart) {
                module.eagerInstances.add(vodInstance);
            }

            return Unit.INSTANCE;
        }
    }
}
