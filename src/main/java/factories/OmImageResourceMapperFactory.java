/*
 * DI factory that ignores its DiConstructor argument and builds a fresh OMImageResourceMapper on
 * each get call, sharing no instance.
 */
package factories;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.openmeasurement.OMImageResourceMapper;

final public class OmImageResourceMapperFactory implements ClassFactory {
	public OmImageResourceMapperFactory() {
	}

	@Override
	final public Object get(final DiConstructor __){
		return new OMImageResourceMapper();
	}

	public OmImageResourceMapperFactory(int i) {
	}
}
