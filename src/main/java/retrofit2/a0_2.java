package retrofit2;

import java.lang.annotation.Annotation;

public final class a0_2 implements SkipCallbackExecutor {

    public static final SkipCallbackExecutor W = new a0_2(0);

    // Prepends this annotation unless the array already carries one
    public static Annotation[] a(Annotation[] annotations) {
        if (Utils.isAnnotationPresent(annotations, SkipCallbackExecutor.class)) {
            return annotations;
        }

        // The new array is one longer, with W at index 0. For example, 2 annotations become 3,
        // with the originals at indexes 1 and 2.
        Annotation[] newAnnotations = new Annotation[annotations.length + 1];
        newAnnotations[0] = W;
        System.arraycopy(annotations, 0, newAnnotations, 1, annotations.length);
        return newAnnotations;
    }

    public a0_2() {}

    @Override
    public Class<? extends Annotation> annotationType() {
        return SkipCallbackExecutor.class;
    }

    @Override
    public boolean equals(Object o) {
        // Every SkipCallbackExecutor instance is equal, so the constant hash keeps equals and hashCode consistent.
        return o instanceof SkipCallbackExecutor;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "@" + SkipCallbackExecutor.class.getName() + "()";
    }

    public a0_2(int i) {}
}
