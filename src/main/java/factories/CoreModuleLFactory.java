/*
 * DI factory whose get hands the supplied DiConstructor to CoreModuleInterface.l and returns that
 * result unchanged; the int constructor does nothing extra.
 */
package factories;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;

final public class CoreModuleLFactory implements ClassFactory {
	public CoreModuleLFactory() {
	}

	@Override
	final public Object get(final DiConstructor localDiConstructor){
        return CoreModuleInterface.l(localDiConstructor);
	}

	public CoreModuleLFactory(int i) {
	}
}
