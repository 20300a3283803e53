package androidx.lifecycle.runtime;

public final class R {

    public static abstract class id {

        public static final int view_tree_lifecycle_owner = 0x7f0904cd;

        public id() {
        }
    }

}
