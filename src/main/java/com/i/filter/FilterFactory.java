/*
 * Turns a FilterType value into a newly built image filter object. The single static method
 * switches over the enum, and each case creates a new instance, so callers never share a filter
 * between calls. The cases come from two groups: preset looks from the preset package, and single
 * adjustments such as brightness or hue from the core base package. NONE maps to the plain
 * ImageFilter base class.
 */
package com.i.filter;

import com.imagefilter.filter.core.LockupFilter;
import com.imagefilter.filter.core.base.BrightnessFilter;
import com.imagefilter.filter.core.base.ContrastFilter;
import com.imagefilter.filter.core.base.ExposureFilter;
import com.imagefilter.filter.core.base.HueFilter;
import com.imagefilter.filter.core.base.ImageFilter;
import com.imagefilter.filter.core.base.SaturationFilter;
import com.imagefilter.filter.core.base.SharpenFilter;
import com.imagefilter.filter.preset.AmaroFilter;
import com.imagefilter.filter.preset.AntiqueFilter;
import com.imagefilter.filter.preset.BeautyFilter;
import com.imagefilter.filter.preset.BlackCatFilter;
import com.imagefilter.filter.preset.BrannanFilter;
import com.imagefilter.filter.preset.BrooklynFilter;
import com.imagefilter.filter.preset.CalmFilter;
import com.imagefilter.filter.preset.CoolFilter;
import com.imagefilter.filter.preset.CrayonFilter;
import com.imagefilter.filter.preset.EarlyBirdFilter;
import com.imagefilter.filter.preset.EmeraldFilter;
import com.imagefilter.filter.preset.EvergreenFilter;
import com.imagefilter.filter.preset.FreudFilter;
import com.imagefilter.filter.preset.HealthyFilter;
import com.imagefilter.filter.preset.HefeFilter;
import com.imagefilter.filter.preset.HudsonFilter;
import com.imagefilter.filter.preset.ImageAdjustFilter;
import com.imagefilter.filter.preset.InkwellFilter;
import com.imagefilter.filter.preset.KevinFilter;
import com.imagefilter.filter.preset.LatteFilter;
import com.imagefilter.filter.preset.LomoFilter;
import com.imagefilter.filter.preset.N1977Filter;
import com.imagefilter.filter.preset.NashvilleFilter;
import com.imagefilter.filter.preset.NostalgiaFilter;
import com.imagefilter.filter.preset.PixarFilter;
import com.imagefilter.filter.preset.RiseFilter;
import com.imagefilter.filter.preset.RomanceFilter;
import com.imagefilter.filter.preset.SakuraFilter;
import com.imagefilter.filter.preset.SierraFilter;
import com.imagefilter.filter.preset.SketchFilter;
import com.imagefilter.filter.preset.SkinWhitenFilter;
import com.imagefilter.filter.preset.SunriseFilter;
import com.imagefilter.filter.preset.SunsetFilter;
import com.imagefilter.filter.preset.SutroFilter;
import com.imagefilter.filter.preset.SweetsFilter;
import com.imagefilter.filter.preset.TenderFilter;
import com.imagefilter.filter.preset.Toaster2Filter;
import com.imagefilter.filter.preset.ValenciaFilter;
import com.imagefilter.filter.preset.WaldenFilter;
import com.imagefilter.filter.preset.WarmFilter;
import com.imagefilter.filter.preset.WhiteCatFilter;
import com.imagefilter.filter.preset.XproIIFilter;

public class FilterFactory {
	
	/**
	 * 输入filerType，返回对应的滤镜对象
	 */
	public static ImageFilter createFilter(FilterType filterType){
		// If a FilterType value has no case below, this null is what the method returns, so
		// callers must be ready for null when new enum values are added.
		ImageFilter filter = null;
		// Switching on a null enum reference throws NullPointerException, so filterType must not
		// be null.
		switch (filterType) {
		case NONE:
			filter = new ImageFilter();//没有效果
			break;
		// From here down to the sketch case, the filters are named presets. Each one is created
		// with its no-argument constructor.
		case WHITECAT:
			filter = new WhiteCatFilter();
			break;
		case BLACKCAT:
			filter = new BlackCatFilter();
			break;
		case SKINWHITEN:
			filter = new SkinWhitenFilter();
			break;
		case BEAUTY:
			filter = new BeautyFilter();
			break;
		case ROMANCE:
			filter = new RomanceFilter();
			break;
		case SAKURA:
			filter = new SakuraFilter();
			break;    
		case AMARO:
			filter = new AmaroFilter();
			break;
		case WALDEN:
			filter = new WaldenFilter();
			break;
		case ANTIQUE:
			filter = new AntiqueFilter();
			break;
		case CALM:
			filter = new CalmFilter();
			break;
		case BRANNAN:
			filter = new BrannanFilter();
			break;
		case BROOKLYN:
			filter = new BrooklynFilter();
			break;
		case EARLYBIRD:
			filter = new EarlyBirdFilter();
			break;
		case FREUD:
			filter = new FreudFilter();
			break;
		case HEFE:
			filter = new HefeFilter();
			break;
		case HUDSON:
			filter = new HudsonFilter();
			break;
		case INKWELL:
			filter = new InkwellFilter();
			break;
		case KEVIN:
			filter = new KevinFilter();
			break;
		// LOCKUP is the only type whose constructor takes an argument. It also lives directly in
		// the core package instead of the preset package.
		case LOCKUP:
			filter = new LockupFilter("");
			break;
		case LOMO:
			filter = new LomoFilter();
			break;
        case N1977:
			filter = new N1977Filter();
			break;
        case NASHVILLE:
			filter = new NashvilleFilter();
			break;
        case PIXAR:
			filter = new PixarFilter();
			break;
        case RISE:
			filter = new RiseFilter();
			break;
        case SIERRA:
			filter = new SierraFilter();
			break;
        case SUTRO:
			filter = new SutroFilter();
			break;
        case TOASTER2:
			filter = new Toaster2Filter();
			break;
        case VALENCIA:
			filter = new ValenciaFilter();
			break;
        case XPROII:
			filter = new XproIIFilter();
			break;
        case EVERGREEN:
			filter = new EvergreenFilter();
			break;
        case HEALTHY:
			filter = new HealthyFilter();
			break;
        case COOL:
			filter = new CoolFilter();
			break;
        case EMERALD:
			filter = new EmeraldFilter();
			break;
        case LATTE:
			filter = new LatteFilter();
			break;
        case WARM:
			filter = new WarmFilter();
			break;
		case TENDER:
			filter = new TenderFilter();
			break;
		case SWEETS:
			filter = new SweetsFilter();
			break;
		case NOSTALGIA:
			filter = new NostalgiaFilter();
			break;
		case SUNRISE:
			filter = new SunriseFilter();
			break;
		case SUNSET:
			filter = new SunsetFilter();
			break;
		case CRAYON:
			filter = new CrayonFilter();
			break;
		case SKETCH:
			filter = new SketchFilter();
			break;
		// From here on, the cases build single adjustment filters from the core base package, not
		// preset looks.
		case BRIGHTNESS:
			filter = new BrightnessFilter();
			break;
		case CONTRAST:
			filter = new ContrastFilter();
			break;
		case EXPOSURE:
			filter = new ExposureFilter();
			break;
		case HUE:
			filter = new HueFilter();
			break;
		case SATURATION:
			filter = new SaturationFilter();
			break;
		case SHARPEN:
			filter = new SharpenFilter();
			break;
		// IMAGE_ADJUST is imported from the preset package even though it sits with the adjustment
		// cases.
		case IMAGE_ADJUST:
			filter = new ImageAdjustFilter();
			break;
		}
		// Each call returns a newly created object, so any settings changed on one result do not
		// affect filters created later for the same type.
		return filter;
	}
}
