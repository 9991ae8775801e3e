package cn.com.lanvatra.server;

/**
 * Part of the stand-in for the app's backend server, which can't be had: starts it for manual runs
 * on the port of system property lanvatra.port (default 8090).
 */
public class StubServerMain {
    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer().start(Integer.getInteger("lanvatra.port", 8090));
        System.out.println("Stub server at " + server.baseUrl());
    }
}
