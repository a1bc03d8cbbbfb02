/*
 * DI factory whose get hands the supplied DiConstructor to the uppercase CoreModuleInterface.L and
 * returns that result unchanged; the int constructor does nothing extra.
 */
package factories;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;

final public class CoreModuleUpperLFactory implements ClassFactory {
	public CoreModuleUpperLFactory() {
	}

	@Override
	final public Object get(final DiConstructor localDiConstructor){
        return CoreModuleInterface.L(localDiConstructor);
	}

	public CoreModuleUpperLFactory(int i) {
	}
}
