/*
 * DI factory whose get hands the supplied DiConstructor to CoreModuleInterface.k and returns that
 * result unchanged; the int constructor does nothing extra.
 */
package factories;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;

final public class CoreModuleKFactory implements ClassFactory {
	public CoreModuleKFactory() {
	}

	@Override
	final public Object get(final DiConstructor localDiConstructor){
        return CoreModuleInterface.k(localDiConstructor);
	}

	public CoreModuleKFactory(int i) {
	}
}
