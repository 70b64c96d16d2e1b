// Replacement backend (test side): one route of the SOAP gateway (the real gateway's RouteName dispatch).
// Each area registers its routes with Gateway.route(name, route).
package backend;

public interface Route {

	/** 处理一次调用，返回回复 XML（RetCode、RetMsg 和数据），用 Call.reply/ok/fail 生成 */
	String handle(Call call);
}
