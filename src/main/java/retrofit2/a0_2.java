package retrofit2;

import java.lang.annotation.Annotation;

public final class a0_2 implements z_2 {

    public static final z_2 W = new a0_2(0);

    // Prepends this annotation unless the array already carries one
    public static Annotation[] a(Annotation[] annotations) {
        if (b0_2.l(annotations, z_2.class)) {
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
        return z_2.class;
    }

    @Override
    public boolean equals(Object o) {
        // Every z_2 instance is equal, so the constant hash keeps equals and hashCode consistent.
        return o instanceof z_2;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "@" + z_2.class.getName() + "()";
    }

    public a0_2(int i) {}
}
