/*
 * Describes a walk over a file tree that starts at one file. Each call to iterator builds a fresh
 * FileTreeIterator, which seeds its stack of walk nodes from the start. A directory start gets a
 * directory node whose kind follows the direction value, and a plain file gets a leaf node. Each
 * node hands out files one at a time through nextFile and returns null once it has nothing left,
 * so a node's fields record how far it has got between calls.
 */
package app.files.walk;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

import enums.IntEnums;
import iterators.BaseIterator;
import sequences.FileSequence;

public final class FileTreeWalk implements FileSequence<java.io.File> {

    public final int direction;

    /**
     * Set only by the constructor below, which always uses Integer.MAX_VALUE.
     */
    public final int maxDepth;

    public final java.io.File start;

    /**
     * The start is stored as given; whether it is a directory or a file is checked only when an
     * iterator is created, so each iterator sees the file system as it is at that moment.
     */
    public FileTreeWalk(java.io.File file, int direction) {
        this.start = file;
        this.direction = direction;
        this.maxDepth = Integer.MAX_VALUE;
    }

    @Override
    public Iterator<java.io.File> iterator() {
        // A new iterator on every call, so separate iterations keep separate stacks and node
        // positions.
        return new FileTreeWalk.FileTreeIterator();
    }

    public abstract static class FileDirectoryNode extends FileTreeWalk.FileWalkNode {

        public FileDirectoryNode(File root) {
            super(root);
        }
    }

    /**
     * root is the file the node was made for, and nextFile returns the next file this node yields,
     * or null when it is done.
     */
    public abstract static class FileWalkNode {
        public final java.io.File root;

        public FileWalkNode(java.io.File root) {
            this.root = root;
        }

        public abstract java.io.File nextFile();
    }

    public final class FileTreeIterator extends BaseIterator<java.io.File> {

        /**
         * The constructor pushes at most one node here, for the start file.
         */
        public final ArrayDeque<FileTreeWalk.FileWalkNode> stack;

        public FileTreeIterator() {
            ArrayDeque<FileTreeWalk.FileWalkNode> arrayDeque = new ArrayDeque<>();
            this.stack = arrayDeque;
            if (FileTreeWalk.this.start.isDirectory()) {
                arrayDeque.push(createNode(FileTreeWalk.this.start));
                return;
            }
            if (FileTreeWalk.this.start.isFile()) {
                arrayDeque.push(new FileTreeWalk.FileTreeIterator.FileLeafNode(FileTreeWalk.this.start));
            } else {
                // neither a directory nor a file: nothing to walk
                this.state = 3;
            }
        }

        // direction index 0 lists a directory before its children, 1 after them
        public final FileTreeWalk.FileDirectoryNode createNode(File file) {
            // Any index other than 0 or 1 throws NoWhenBranchMatchedException, so the direction
            // must map to one of those two.
            int index = IntEnums.indexOf(FileTreeWalk.this.direction);
            if (index != 0) {
                if (index != 1) {
                    throw new NoWhenBranchMatchedException();
                }
                return new FileTreeWalk.FileTreeIterator.BottomUpDirectoryNode(file);
            }
            return new FileTreeWalk.FileTreeIterator.TopDownDirectoryNode(file);
        }

        public final class BottomUpDirectoryNode extends FileTreeWalk.FileDirectoryNode {

            /**
             * Filled on the first nextFile call; stays null if listFiles returned null.
             */
            public File[] children;

            public int index;

            /**
             * Set when listFiles returned null, so the listing is not retried on later calls.
             */
            public boolean listFailed;

            public boolean rootVisited;

            public BottomUpDirectoryNode(File rootDir) {
                super(rootDir);
            }

            @Override
            public File nextFile() {
                // Lists the directory once; after a failed listing, later calls go straight to
                // returning the root.
                if (!this.listFailed && this.children == null) {
                    FileTreeWalk fileTreeWalk = FileTreeWalk.this;
                    Objects.requireNonNull(fileTreeWalk);
                    java.io.File[] fileArrListFiles = this.root.listFiles();
                    this.children = fileArrListFiles;
                    if (fileArrListFiles == null) {
                        Objects.requireNonNull(fileTreeWalk);
                        this.listFailed = true;
                    }
                }
                File[] fileArr = this.children;
                // Children come out in array order before the root; with two children, calls
                // return child 0, child 1, the root, then null.
                if (fileArr != null && this.index < fileArr.length) {
                    Objects.requireNonNull(fileArr);
                    java.io.File file = fileArr[this.index];
                    this.index = this.index + 1;
                    return file;
                }
                if (this.rootVisited) {
                    Objects.requireNonNull(FileTreeWalk.this);
                    return null;
                }
                this.rootVisited = true;
                return this.root;
            }
        }

        public final class TopDownDirectoryNode extends FileTreeWalk.FileDirectoryNode {

            public File[] children;

            public int index;

            public boolean rootVisited;

            public TopDownDirectoryNode(File rootDir) {
                super(rootDir);
            }

            @Override
            public File nextFile() {
                // The root comes first: the first call only marks rootVisited and returns the
                // root, without listing anything.
                if (this.rootVisited) {
                    File[] fileArr = this.children;
                    // Listing happens on the second call; with children a and b, calls return the
                    // root, a, b, then null.
                    if (fileArr != null && this.index >= fileArr.length) {
                        Objects.requireNonNull(FileTreeWalk.this);
                        return null;
                    }
                    if (fileArr == null) {
                        FileTreeWalk fileTreeWalk = FileTreeWalk.this;
                        Objects.requireNonNull(fileTreeWalk);
                        File[] fileArrListFiles = (java.io.File[]) this.root.listFiles();
                        this.children = fileArrListFiles;
                        if (fileArrListFiles == null) {
                            Objects.requireNonNull(fileTreeWalk);
                        }
                        File[] fileArr2 = this.children;
                        // A failed listing or an empty directory ends the node here; after a
                        // failure children stays null, so each later call lists the directory
                        // again.
                        if (fileArr2 == null || fileArr2.length == 0) {
                            Objects.requireNonNull(FileTreeWalk.this);
                            return null;
                        }
                    }
                    File[] fileArr3 = this.children;
                    Objects.requireNonNull(fileArr3);
                    File file = fileArr3[this.index];
                    this.index++;
                    return file;
                }
                Objects.requireNonNull(FileTreeWalk.this);
                this.rootVisited = true;
                return this.root;
            }
        }

        public final class FileLeafNode extends FileTreeWalk.FileWalkNode {

            /**
             * Lets the leaf yield its file once; every later call returns null.
             */
            public boolean visited;

            public FileLeafNode(File rootFile) {
                super(rootFile);
            }

            @Override
            public File nextFile() {
                if (this.visited) {
                    return null;
                }
                this.visited = true;
                return this.root;
            }
        }
    }
}
