/*
 * Runs as a background job that removes every entry in the app's files directory whose name starts
 * with the prefix passed as input data, then records completion in SharedPreferences. Matching
 * entries are collected first, and each one is then deleted as a whole tree. The SharedPreferences
 * instance is looked up through Koin, and the flag is written once the directory has been scanned,
 * whether or not each deletion worked.
 */
package eu.obvano.data.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import kotlin.io.FileTreeWalk;
import kotlin.io.FileWalkDirection;

import kotlin.jvm.internal.Reflection;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import timber.log.Timber;

import org.koin.core.Koin;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class DeleteRealmFilesWorker extends Worker implements KoinComponent {

    public DeleteRealmFilesWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @Override
    public ListenableWorker.Result doWork() {
        String string = getInputData().getString("realm_file_name");
        // Without a name in the input data there is no prefix to match, so the job fails and the cleaned flag
        // is left unset.
        if (string == null) {
            return new ListenableWorker.Result.Failure();
        }

        // listFiles returns null when the directory cannot be read; in that case nothing is
        // deleted, but the flag below is still set.
        File[] listFiles = getApplicationContext().getFilesDir().listFiles();
        if (listFiles != null) {
            ArrayList arrayList = new ArrayList();
            for (File file : listFiles) {
                String name = file.getName();
                // The prefix match is case-sensitive: with prefix "a", the entries "a" and
                // "a.lock" and a directory "a.note" are removed, but "b.a" is kept.
                if (name.startsWith(string)) {
                    arrayList.add(file);
                }
            }
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                File file2 = (File) it.next();
                Timber.Forest.d("deleting %s", file2);
                // Deletes the whole tree bottom-up, children before their directory
                Iterator<File> walk = new FileTreeWalk(file2, FileWalkDirection.BOTTOM_UP).iterator();
                boolean deleted = true;
                while (walk.hasNext()) {
                    File child = walk.next();
                    // delete() runs first, so every entry is attempted, and an entry that is
                    // already gone counts as removed.
                    deleted = (child.delete() || !child.exists()) && deleted;
                }
            }
        }

        ((SharedPreferences) ((Object) this instanceof KoinScopeComponent
                ? ((KoinScopeComponent) (Object) this).getScope()
                : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null))
                .edit().putBoolean("is_realm_files_cleaned", true).apply();
        // Success is returned even if some entries could not be deleted.
        return new ListenableWorker.Result.Success();
    }

    @Override // ye.KoinComponent
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
